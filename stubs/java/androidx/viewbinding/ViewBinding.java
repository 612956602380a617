// Stand-in for androidx.databinding:viewbinding's ViewBinding, which no registry here serves.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class generated for a layout, holding its views. */
public interface ViewBinding {
  /** The layout's outermost view. */
  @NonNull
  View getRoot();
}
