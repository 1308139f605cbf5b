package builders

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

// Stand-in for kotlinx-serialization's descriptor builder lambdas, chosen by kind: an object's descriptor has no elements to add.
class DescriptorBuilderAction(val kind: Int, val target: Any?) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) = Unit
}
