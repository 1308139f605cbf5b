/*
 * Runs a deferred call chosen by an integer code, and each branch casts the target object to the
 * type that branch expects. Codes 0 to 3 produce a theme description, select one of two payment
 * methods, or build a messaging service delegate. Any other code falls through to the web payment
 * selection. A target of the wrong type for its code throws ClassCastException only when invoke
 * runs.
 */
package app.ui.animation

import client.common.CommonModule
import app.messaging.MessagingServiceDelegate
import app.payment.method.PaymentMethod
import app.shared.ConfigModule
import app.shared.CoroutineModule
import app.shared.WidgetState
import app.support.PushTokenHandler
import app.support.ValueUpdater
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService

/**
 * A deferred action selected by [returnType] and performed on [targetObject].
 *
 * @property targetObject The object on which the deferred action will be performed.
 */
class DeferredThemeAction(
    private val returnType: Int,
    private val targetObject: Any,
) : () -> Any {

    /**
     * The three payment branches return Unit, so only codes 0 and 3 give a meaningful result.
     */
    override fun invoke(): Any {
        return when (returnType) {
            RST_SDK_THEME_RETURN_TYPE -> rstAction()
            SBOLPAY_PAY_RETURN_TYPE -> sbolpayAction()
            TINKOFF_PAY_RETURN_TYPE -> tinkoffAction()
            RUSTORE_PUSH_MESSAGE_SERVICE_RETURN_TYPE -> rustoreAction()
            else -> webpayAction()
        }
    }

    /**
     * For example, theme id 2 gives "validateOrWrapWithDefaultTheme theme(LIGHT)". Ids outside 1
     * to 3 insert the literal text null, not a null value.
     */
    private fun rstAction(): String {
        val currentTheme = (targetObject as ThemeConfig).theme.themeId()
        val themeString = when (currentTheme) {
            1 -> "DEFAULT_DARK"
            2 -> "LIGHT"
            3 -> "NIGHT_BLUE"
            else -> "null"
        }
        return "validateOrWrapWithDefaultTheme theme($themeString)"
    }

    /**
     * The ?. call skips the selection entirely when s is null.
     */
    private fun sbolpayAction() {
        (targetObject as com.sdkit.welritec.paylibnative.ui.widgets.sbolpay.b_2).s?.run {
            methodSelector.select(PaymentMethod.SBOLPAY)
        }
    }

    private fun tinkoffAction() {
        (targetObject as com.sdkit.welritec.paylibnative.ui.widgets.tinkoff.e_2).s?.run {
            // The widget state is set to SELECTED before the method is selected.
            ValueUpdater.update(state, WidgetState.SELECTED)
            methodSelector.select(PaymentMethod.TINKOFF)
        }
    }

    /**
     * Each call builds a new delegate. checkNotNull throws IllegalStateException with this message
     * if CommonModule.module is unset.
     */
    private fun rustoreAction() =
        (targetObject as RuStoreMessagingService).run {
            MessagingServiceDelegate(
                logger = a(),
                pushTokenHandler = PushTokenHandler(
                    context = checkNotNull(CommonModule.module) {
                        "CommonModule.init() must be called before accessing its members"
                    }.application.applicationContext,
                    coroutineDispatcher = CoroutineModule.dispatcher(),
                ),
                coroutineContext = CoroutineModule.coroutineContext(),
                pushServerConfig = ConfigModule.pushServerConfig.value,
                coroutineDispatcher = CoroutineModule.dispatcher(),
            )
        }

    /**
     * Every code other than 0 to 3 reaches this branch, including negative codes.
     */
    private fun webpayAction() {
        (targetObject as com.sdkit.welritec.paylibnative.ui.widgets.webpay.b_2).s?.run {
            methodSelector.select(PaymentMethod.WEBPAY)
        }
    }

    /**
     * There is no constant for web payment because that case is the default branch.
     */
    companion object {
        private const val RST_SDK_THEME_RETURN_TYPE = 0
        private const val SBOLPAY_PAY_RETURN_TYPE = 1
        private const val TINKOFF_PAY_RETURN_TYPE = 2
        private const val RUSTORE_PUSH_MESSAGE_SERVICE_RETURN_TYPE = 3
    }
}
