// Stand-in for Firebase encoders' @Protobuf annotation type (renamed); used as a class literal.
package app.net;

public @interface FieldTag {
}
