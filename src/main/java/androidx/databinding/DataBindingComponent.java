package androidx.databinding;

/**
 * Made by the data binding compiler in an Android build; written here because the project's
 * bindings are hand-written and no binding adapter needs a component.
 */
public interface DataBindingComponent {
}
