package b.d.a;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {
  public final v_2 a = new v_2();
  public final HashSet<String> b_4 = new HashSet<>();
  public int o = 0;
  public j.f.i_2<b.d.a.d0.d> g;
  public j.f.e<b.d.a.d0.l.e> h;
  public Map<String, List<b.d.a.d0.l.e>> c_4;
  public Map<String, n_2> d;
  public Map<String, b.d.a.d0.c> e;
  public List<b.d.a.d0.h_2> f;
  public List<b.d.a.d0.l.e> i;
  public Rect j;
  public float k;
  public float l;
  public float m;
  public boolean n;

  /**
   * Finds an entry by name, ignoring case; a name with a trailing carriage return also matches.
   */
  public b.d.a.d0.h_2 d(String name) {
    // Returns the first match in list order, or null when the list is empty or nothing matches.
    for (int i = 0, count = f.size(); i < count; i++) {
      b.d.a.d0.h_2 entry = f.get(i);
      boolean matches = entry.a.equalsIgnoreCase(name);
      if (!matches && entry.a.endsWith("\r")) {
        String entryName = entry.a;
        matches = entryName.substring(0, entryName.length() - 1).equalsIgnoreCase(name);
      }
      if (matches) {
        return entry;
      }
    }
    return null;
  }

  public b.d.a.d0.l.e e(long id) {
    return h.h(id, null);
  }

  /**
   * The warning goes into a set, so a repeated warning is stored only once.
   */
  public void a(String warning) {
    b.d.a.g0.c.b(warning);
    b_4.add(warning);
  }

  /** Duration in milliseconds. */
  public float b() {
    // The float result is cut to whole milliseconds by the long cast. With k=30, l=80 and m=30 the
    // span is 50, and 50/30*1000 = 1666.67 gives 1666.
    return (long) (c() / m * 1000.0F);
  }

  public float c() {
    // This is the span from k to l, so l=90 and k=30 give 60.
    return l - k;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder("LottieComposition:\n");
    for (b.d.a.d0.l.e entry : i) {
      sb.append(entry.a("\t"));
    }
    return sb.toString();
  }
}
