// Stand-in for ViewBindingProperty of the ViewBindingPropertyDelegate library
// (by.kirich1409.viewbindingdelegate), which no registry here serves: the type of a property whose
// value of type T is tied to the lifecycle of an owner R. The app's two uses declare no members.
package delegate

interface ViewBindingProperty<in R : Any, out T : Any>
