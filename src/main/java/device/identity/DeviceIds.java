/*
 * Derives a short hardware-based device id and an app-specific hashed id, and keeps device records
 * in a DeviceStore. getDeviceUuid tries the build serial, the Wi-Fi MAC, an interface MAC and the
 * Android id in turn, and rejects any value that isInvalidId flags. It then hashes the chosen
 * value into 12 hex characters. getEncryptedId hashes the app id twice with SHA, salting it with
 * that device id, and fillDeviceInfo stores the result. Most methods are static synchronized and
 * so share one class lock, and each store operation opens and closes its own DeviceStore.
 */
package device.identity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import model.DeviceInfo;
import persistence.DeviceStore;
import persistence.HashException;

public class DeviceIds {

  /**
   * Lowercase fragments checked by isInvalidId; a candidate id that contains any of them, in any
   * letter case, is rejected.
   */
  private static final String[] blockedValues = new String[]{ "1234567",
          "abcdef",
          "dead00beef",
          "0000",
          "02:00:00:00:00:00",
          "03:00:00:00:00:00",
          "unknown", "android" };

  /**
   * Computes the encrypted id for the given info and stores the info.
   * @param context Application context
   * @param info Info whose id is filled in and saved
   * @throws HashException if hashing fails
   */
  public static synchronized void fillDeviceInfo(Context context, DeviceInfo info)
          throws HashException {
    DeviceStore store = new DeviceStore(context);
    // The id is set before saving so that the stored record carries it.
    info.setEncryptedId( getEncryptedId( context, info.getAppId() ) );
    store.save(info);
    store.close();
  }

  /**
   * Writes one byte as two uppercase hex digits; masking after the shift drops sign extension, so
   * byte -91 (0xA5) gives 'A' then '5'.
   */
  private static void appendHexByte( StringBuffer buffer, byte value) {
    String HEX_DIGITS = "0123456789ABCDEF";
    buffer.append( HEX_DIGITS.charAt((value >> 4) & 0x0F) );
    buffer.append( HEX_DIGITS.charAt(value & 0x0F) );
  }

  /**
   * Throws SecurityException unless this package holds the permission; both MAC lookups call it
   * inside catch-all blocks, so a missing permission ends as null or as the fallback value.
   */
  private static void requirePermission(Context context, String permission) {
    if ( context.getPackageManager().checkPermission(permission, context.getPackageName())
            != PackageManager.PERMISSION_GRANTED ) {
      throw new SecurityException("Permission " + permission + " is required");
    }
  }

  /**
   * Removes the given id from the device store.
   * @param context Application context
   * @param deviceId Id to remove
   */
  public static synchronized void remove( Context context, String deviceId ) {
    DeviceStore store = new DeviceStore(context);
    store.delete(deviceId);
    store.close();
  }

  private static synchronized String digestSha( String id ) throws HashException {
    try {
      // "SHA" names SHA-1 in the standard JCA providers, a 20-byte digest that toHexString turns
      // into 40 hex characters.
      MessageDigest messageDigest = MessageDigest.getInstance("SHA");
      messageDigest.update(id.getBytes());
      return toHexString(messageDigest.digest());
    } catch (NoSuchAlgorithmException e) {
      throw new HashException("encrypt message error", e);
    }
  }

  private static synchronized String getSaltedId(Context context, String id)
          throws HashException {
    // Keeps the first 8 hex characters of the SHA of the id followed by the 12-character device
    // id.
    return digestSha( id + getDeviceUuid( context ) ).substring(0, 8);
  }

  public static String getAndroidId(Context context) {
    String androidId = null;
    try {
      // Failures are printed and yield null.
      androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return androidId;
  }

  /**
   * Builds a 12 character id from the serial, falling back to the Wi-Fi MAC,
   * the local interface MAC and finally the Android id.
   */
  public static synchronized String getDeviceUuid( Context context )
          throws HashException {
    try {
      // Each source is kept only if it is nonempty and isInvalidId passes it; otherwise the next
      // source is tried.
      String serial = null;
      try {
        serial = Build.SERIAL;
      } catch (NoSuchFieldError e) {
        e.printStackTrace();
      }
      if (TextUtils.isEmpty(serial) || "unknown".equals(serial) || isInvalidId(serial)) {
        try {
          // Only NoSuchFieldError is caught around the Wi-Fi lookup; other exceptions from it
          // propagate to the caller.
          WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
          serial = wm.getConnectionInfo().getMacAddress();
        } catch (NoSuchFieldError e) {
          e.printStackTrace();
        }
      }
      if (TextUtils.isEmpty(serial) || "unknown".equals(serial) || isInvalidId(serial)) {
        // When nothing is found, getLocalMacAddress returns a blocked fallback, so that case falls
        // through to the Android id.
        serial = getLocalMacAddress(context);
      }
      if (TextUtils.isEmpty(serial) || "unknown".equals(serial) || isInvalidId(serial)) {
        serial = getAndroidId(context);
      }
      // nameUUIDFromBytes builds an MD5-based UUID; with the hyphens removed and the letters
      // uppercased, the first 12 of its 32 hex digits are returned.
      return UUID.nameUUIDFromBytes(serial.getBytes("utf8")).toString().replaceAll("-", "").toUpperCase().substring(0, 12);
    } catch (UnsupportedEncodingException e) {
      throw new HashException("androidId toBytes error", e);
    }
  }

  public static String getWifiMacAddress(Context context){
    String macAddress = null;
    try {
      requirePermission(context, Manifest.permission.ACCESS_WIFI_STATE);
      WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      macAddress = wm.getConnectionInfo().getMacAddress();
    } catch (Exception e){
      e.printStackTrace();
    }
    return macAddress;
  }

  public static String getLocalMacAddress(Context context) {
    try {
      requirePermission(context, Manifest.permission.ACCESS_WIFI_STATE);
      // Returns on the first interface that has a site-local, non-loopback, non-link-local
      // address, without looking at later interfaces.
      for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements();) {
        NetworkInterface networkInterface = interfaces.nextElement();
        for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements();){
          InetAddress address = addresses.nextElement();
          if ((!address.isLoopbackAddress()) && (!address.isLinkLocalAddress()) && (address.isSiteLocalAddress())) {
            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            // An interface without a hardware address yields an empty string, which isInvalidId
            // rejects.
            if (hardwareAddress == null)
              return "";
            StringBuilder builder = new StringBuilder();
            byte[] macBytes = hardwareAddress;
            int length = macBytes.length;
            for (int j = 0; j < length; j++) {
              byte macByte = macBytes[j];
              // Bytes are not zero-padded, so {0x0A, 0xFF} becomes "a:ff".
              builder.append(Integer.toHexString(macByte & 0xFF) + ":");
            }
            if (builder.length() > 0)
              builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
          }
         }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // This fallback contains a blockedValues entry, so getDeviceUuid rejects it.
    return "03:00:00:00:00:00";
  }

  public static synchronized String getEncryptedId( Context context, String appId ) throws HashException {
    // The result is 8 uppercase hex characters: the SHA of appId followed by the salted id from
    // getIdentifier.
    return digestSha(appId + getIdentifier(context, appId)).substring(0, 8);
  }

  public static synchronized String getIdentifier( Context context, String appId )
          throws HashException {
    return getSaltedId( context, appId );
  }

  // Empty values and values containing a known placeholder fragment are invalid.
  private static boolean isInvalidId( String deviceId ) {
    if ( !TextUtils.isEmpty(deviceId) ) {
      // A fixed locale keeps the lowercasing, and so the match, independent of the device
      // language.
      deviceId = deviceId.toLowerCase(Locale.ENGLISH);
      for ( String value : blockedValues ) {
        if ( deviceId.contains(value) ) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Reads the second column of every row in the device store.
   * @return Values of all stored rows
   */
  public static synchronized String[] queryAll( Context context ) {
    List<String> values = new ArrayList<String>();
    DeviceStore store = new DeviceStore(context);
    Cursor cursor = store.query();
    // The first moveToNext both tests for rows and moves to the first one; an empty store gives an
    // empty array.
    if (cursor.moveToNext()) {
      do {
        // The column is read by index 1, so the result depends on the column order of
        // DeviceStore.query.
        values.add(cursor.getString(1));
      } while (cursor.moveToNext());
    }
    cursor.close();
    store.close();
    return values.toArray(new String[values.size()]);
  }

  private static synchronized String toHexString( byte[] data ) {
    // Null input gives an empty string; otherwise the output has two characters per byte.
    if ( data == null ) {
      return "";
    }
    StringBuffer strData = new StringBuffer(2 * data.length);
    for ( int i = 0; i < data.length; i++) {
      appendHexByte( strData, data[i] );
    }
    return strData.toString();
  }
}
