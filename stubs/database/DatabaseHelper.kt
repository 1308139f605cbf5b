// Stand-in for the payments SDK's purchases database helper
package database

class DatabaseHelper
