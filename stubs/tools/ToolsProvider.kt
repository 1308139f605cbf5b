// Stand-in for the payments SDK's provider of tools
package tools

interface ToolsProvider
