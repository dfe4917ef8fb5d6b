package b.d.a;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.PerformanceTracker;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.Marker;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;

public class LottieComposition {
  public final PerformanceTracker a = new PerformanceTracker();
  public final HashSet<String> b_4 = new HashSet<>();
  public int o = 0;
  public SparseArrayCompat<FontCharacter> g;
  public LongSparseArray<Layer> h;
  public Map<String, List<Layer>> c_4;
  public Map<String, LottieImageAsset> d;
  public Map<String, Font> e;
  public List<Marker> f;
  public List<Layer> i;
  public Rect j;
  public float k;
  public float l;
  public float m;
  public boolean n;

  /**
   * Finds an entry by name, ignoring case; a name with a trailing carriage return also matches.
   */
  public Marker d(String name) {
    // Returns the first match in list order, or null when the list is empty or nothing matches.
    for (int i = 0, count = f.size(); i < count; i++) {
      Marker entry = f.get(i);
      boolean matches = entry.getName().equalsIgnoreCase(name);
      if (!matches && entry.getName().endsWith("\r")) {
        String entryName = entry.getName();
        matches = entryName.substring(0, entryName.length() - 1).equalsIgnoreCase(name);
      }
      if (matches) {
        return entry;
      }
    }
    return null;
  }

  public Layer e(long id) {
    return h.get(id, null);
  }

  /**
   * The warning goes into a set, so a repeated warning is stored only once.
   */
  public void a(String warning) {
    Logger.warning(warning);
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
    for (Layer entry : i) {
      sb.append(entry.toString("\t"));
    }
    return sb.toString();
  }
}
