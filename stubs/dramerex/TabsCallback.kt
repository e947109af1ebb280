// Stand-in for androidx.browser's CustomTabsCallback, the app's hook for events of a Custom Tabs session.
package dramerex

open class TabsCallback
