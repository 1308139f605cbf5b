package serializers

// Stand-in for kotlinx-serialization's ObjectSerializer, which is internal there.
class ObjectSerializer<T : Any>
