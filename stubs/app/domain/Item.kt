// Stand-in for the payments SDK's list item
package app.domain

class Item
