// Stand-in for Firebase encoders' @Protobuf annotation type (RegistrarOf* spelling); used as a class literal.
package app.net;

public @interface BindingType {
}
