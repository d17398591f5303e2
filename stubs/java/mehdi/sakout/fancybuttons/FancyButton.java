// Stand-in for the FancyButtons library (not served): a plain button that shows its text.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Extends Button, where the library's extends LinearLayout.
 */
public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
