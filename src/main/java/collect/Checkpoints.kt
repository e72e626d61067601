package collect

/** A read-only list of adaptation checkpoints. */
class Checkpoints(items: List<Any?>) : List<Any?> by items
