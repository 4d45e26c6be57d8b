package persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import common.DatabaseHelper;

import model.DeviceInfo;

/**
 * The device table of the app's database.
 */
public class DeviceStore {

    private final DatabaseHelper helper;

    public DeviceStore(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Inserts the device, or replaces the row with its id.
     */
    public void save(DeviceInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("encrypted_id", info.getEncryptedId());
        values.put("type", info.getType());
        values.put("app_id", info.getAppId());
        values.put("time", info.getTime());
        helper.getWritableDatabase().insertWithOnConflict(DatabaseHelper.TABLE_DEVICE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String id) {
        helper.getWritableDatabase().delete(DatabaseHelper.TABLE_DEVICE, "id = ?", new String[]{id});
    }

    /**
     * All rows, id first and encrypted id second.
     */
    public Cursor query() {
        return helper.getReadableDatabase().query(DatabaseHelper.TABLE_DEVICE, null, null, null, null, null, null);
    }

    public void close() {
        helper.close();
    }
}
