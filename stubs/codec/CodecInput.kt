// Stand-in for an audio codec's input.
package codec

class CodecInput
