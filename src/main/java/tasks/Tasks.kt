package tasks

interface TaskCallback

/** A task's result, set once by whoever completes it. */
class TaskCompletionSource {
    var isComplete = false
        private set
    private var value: Any? = null

    fun setResult(value: Any?) {
        this.value = value
        isComplete = true
    }

    fun getResult() = value
}
