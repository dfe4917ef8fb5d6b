package b.d.a;

import android.content.Context;

/**
 * Only holds the Context given at construction, in the final field a.
 */
public class c implements b.d.a.e0.d {

  public final Context a;

  public c(Context context) {
    a = context;
  }
}
