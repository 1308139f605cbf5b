// Stand-ins for the payments SDK's native pay handler and provider that its DI module makes
package nativepay

class NativePayHandler
class NativePayProvider
