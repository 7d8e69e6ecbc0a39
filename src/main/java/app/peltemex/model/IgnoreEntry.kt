package app.peltemex.model

class IgnoreEntry() {
    companion object {
    }

    var size = 0L
    var type = 0
    var path = ""
}
