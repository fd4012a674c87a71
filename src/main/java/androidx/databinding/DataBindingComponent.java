package androidx.databinding;

/**
 * Generated into every app by the data binding compiler of the Android Gradle plugin; the databinding runtime
 * refers to it. The app has no binding adapters that need a component, so it is empty.
 */
public interface DataBindingComponent {}
