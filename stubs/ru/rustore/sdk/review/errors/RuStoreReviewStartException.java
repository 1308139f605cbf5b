// Stand-in for the RuStore review SDK's error of a review flow that did not start
package ru.rustore.sdk.review.errors;

public class RuStoreReviewStartException extends RuntimeException {
}
