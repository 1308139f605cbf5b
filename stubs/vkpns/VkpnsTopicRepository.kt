// Stand-in for the VK push SDK's repository of topic subscriptions
package vkpns

interface VkpnsTopicRepository {
    suspend fun applyTopic(topic: String): Result<Any?>
}
