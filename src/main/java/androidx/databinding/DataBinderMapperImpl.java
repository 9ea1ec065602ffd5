package androidx.databinding;

import android.view.View;

import java.util.Locale;

/**
 * Finds the binding of a layout by the naming rule the bindings follow: layout
 * "activity_main" is bound by ActivityMainBindingImpl in the app's or the core library's
 * databinding package.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Order matters: the app's package is tried first, so its class wins over a core library class
   * of the same name.
   */
  private static final String[] PACKAGES = {"com.solneto.wordtovoice.databinding.", "com.solneto.xbqcore.databinding."};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The entry name is the layout file name without extension, e.g. "activity_main".
    String name = view.getResources().getResourceEntryName(layoutId);
    StringBuilder className = new StringBuilder();
    // Each part gets an upper-case first letter: "activity_main" gives "ActivityMain". Empty parts
    // from doubled or edge underscores are skipped.
    for (String part : name.split("_")) {
      if (!part.isEmpty()) {
        // Locale.US keeps the case mapping independent of the device language.
        className.append(part.substring(0, 1).toUpperCase(Locale.US)).append(part.substring(1));
      }
    }
    className.append("BindingImpl");
    // If the class is in neither package, the loop ends and null is returned.
    for (String pkg : PACKAGES) {
      try {
        return (ViewDataBinding) Class.forName(pkg + className)
            .getConstructor(DataBindingComponent.class, View.class)
            .newInstance(component, view);
      } catch (ClassNotFoundException e) {
        // try the next package
      } catch (ReflectiveOperationException e) {
        // A class that exists but can't be built from (component, view) is an error, not a miss.
        throw new RuntimeException("Cannot bind layout " + name, e);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
