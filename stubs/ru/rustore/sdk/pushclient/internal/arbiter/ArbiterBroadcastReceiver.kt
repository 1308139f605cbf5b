// Stand-in for the RuStore push client's arbiter receiver; only its logger's tag is read here
package ru.rustore.sdk.pushclient.internal.arbiter

class ArbiterBroadcastReceiver
