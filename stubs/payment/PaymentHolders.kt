// Stand-ins for the payments SDK's resource holder and payment state manager
package payment

class ResourceHolder
class PaymentStateManager
