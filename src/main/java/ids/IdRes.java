/*
 * Republishes one generated view id as a constant in this package.
 */
package ids;

import com.b01t.dailytodoplanner.R;

public final class IdRes {

    public static final int idValue = R.id.rlLoadingForResultActivity;
}
