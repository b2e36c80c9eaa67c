// Stand-in for Firebase encoders' @Protobuf annotation type (TypeRegistry* spelling); used as a class literal.
package app.runner;

public @interface Message {
}
