// Stand-in for the review SDK's analytics provider that the payments SDK's DI module makes
package analytics

class ReviewAnalyticsProvider
