// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served): the
// component interface the data-binding compiler generates; no binding adapter here needs one.
package androidx.databinding;

public interface DataBindingComponent {
}
