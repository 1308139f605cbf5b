// Stand-in for the payments SDK's view object of a saved card
package cards

class CardVO
