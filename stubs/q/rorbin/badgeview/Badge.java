// Stand-in for BadgeView (q.rorbin.badgeview, not served): a number badge bound to a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge bindTarget(View view);
}
