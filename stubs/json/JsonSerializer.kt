// Stand-in for the payments SDK's JSON serializer
package json

interface JsonSerializer
