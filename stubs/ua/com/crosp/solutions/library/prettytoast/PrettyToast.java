/*
 * Small replacement for the PrettyToast library, which no registry serves: a real Toast that shows
 * the message as a TextView with the given background, text size, text colour and place.
 */
package ua.com.crosp.solutions.library.prettytoast;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public class PrettyToast {

    private final Toast toast;

    private PrettyToast(Toast toast) {
        this.toast = toast;
    }

    public void show() {
        toast.show();
    }

    /** Where the toast stands: a android.view.Gravity value and offsets in pixels. */
    public static class Gravity {
        final int gravity;
        final int xOffset;
        final int yOffset;

        public Gravity(int gravity, int xOffset, int yOffset) {
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }
    }

    public static class Builder {
        private final Context context;
        private String message;
        private int duration;
        private int backgroundResource;
        private Gravity gravity;
        private int textSize;
        private int textColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        /** 0 for a short toast, 1 for a long one, as Toast's own constants. */
        public Builder withDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder withBackgroundResource(int backgroundResource) {
            this.backgroundResource = backgroundResource;
            return this;
        }

        public Builder withGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Size in sp. */
        public Builder withTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /** A colour resource id. */
        public Builder withTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public PrettyToast build() {
            TextView view = new TextView(context);
            view.setText(message);
            view.setBackgroundResource(backgroundResource);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setTextColor(context.getResources().getColor(textColor));
            int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics()));
            view.setPadding(padding, padding, padding, padding);
            Toast toast = Toast.makeText(context, message, duration);
            toast.setView(view);
            if (gravity != null) {
                toast.setGravity(gravity.gravity, gravity.xOffset, gravity.yOffset);
            }
            return new PrettyToast(toast);
        }
    }
}
