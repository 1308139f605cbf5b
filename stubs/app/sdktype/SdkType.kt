// Stand-in for the RuStore review SDK's name of the SDK type it runs in
package app.sdktype

fun formatSdkType(type: String?) = type ?: "native"
