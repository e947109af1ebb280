// Stand-in for WorkManager's Configuration: how much work the schedulers get at once.
package androidx.work

class Configuration(@JvmField val maxSchedulerLimit: Int = 20)
