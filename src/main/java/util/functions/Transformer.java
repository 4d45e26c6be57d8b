/*
 * A Callback that also maps a P1 parameter to an R result.
 */
package util.functions;

import callbacks.Callback;

public interface Transformer<P1, R> extends Callback<R> {
  R transform(P1 param);
}
