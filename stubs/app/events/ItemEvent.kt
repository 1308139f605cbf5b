// Stand-in for the payments SDK's event of a list item
package app.events

import app.domain.Item

data class ItemEvent(val item: Item)
