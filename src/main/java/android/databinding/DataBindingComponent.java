package android.databinding;

/**
 * Supplies the instance binding adapters of the generated bindings. Every binding adapter of this
 * app is static, so it declares none.
 */
public interface DataBindingComponent {
}
