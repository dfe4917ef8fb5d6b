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
  public final PerformanceTracker performanceTracker = new PerformanceTracker();
  public final HashSet<String> warnings = new HashSet<>();
  public int maskAndMatteCount = 0;
  public SparseArrayCompat<FontCharacter> characters;
  public LongSparseArray<Layer> layerMap;
  public Map<String, List<Layer>> precomps;
  public Map<String, LottieImageAsset> images;
  public Map<String, Font> fonts;
  public List<Marker> markers;
  public List<Layer> layers;
  public Rect bounds;
  public float startFrame;
  public float endFrame;
  public float frameRate;
  public boolean hasDashPattern;

  /**
   * Finds an entry by name, ignoring case; a name with a trailing carriage return also matches.
   */
  public Marker getMarker(String name) {
    // Returns the first match in list order, or null when the list is empty or nothing matches.
    for (int i = 0, count = markers.size(); i < count; i++) {
      Marker entry = markers.get(i);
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

  public Layer layerModelForId(long id) {
    return layerMap.get(id, null);
  }

  /**
   * The warning goes into a set, so a repeated warning is stored only once.
   */
  public void addWarning(String warning) {
    Logger.warning(warning);
    warnings.add(warning);
  }

  /** Duration in milliseconds. */
  public float getDuration() {
    // The float result is cut to whole milliseconds by the long cast. With startFrame=30,
    // endFrame=80 and frameRate=30 the span is 50, and 50/30*1000 = 1666.67 gives 1666.
    return (long) (getDurationFrames() / frameRate * 1000.0F);
  }

  public float getDurationFrames() {
    // This is the span from startFrame to endFrame, so endFrame=90 and startFrame=30 give 60.
    return endFrame - startFrame;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder("LottieComposition:\n");
    for (Layer entry : layers) {
      sb.append(entry.toString("\t"));
    }
    return sb.toString();
  }
}
