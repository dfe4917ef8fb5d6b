package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler generates; the app's layouts use no binding adapters
 * that need an instance, so it declares none.
 */
public interface DataBindingComponent {
}
