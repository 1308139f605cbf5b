// Stand-in for the payments SDK's job queue
package app.logging

class JobQueue
