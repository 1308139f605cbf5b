// Stand-in for the store review SDK's error of a review flow
package app.error

class ReviewError(cause: String) : Exception(cause)
