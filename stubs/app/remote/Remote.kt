// Stand-in for the VK push client SDK's remote helpers
package app.remote

class AnswerStore

class HostSelector

class IdGenerator
