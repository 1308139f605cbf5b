// Stand-in for the RuStore review SDK's holder of its requester
package app.request

class ReviewRequestHolder(val requester: Any)
