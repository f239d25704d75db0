package app.uart

/** What ends each line sent to the UART. */
enum class LineEnding(val value: String) {
    LF("\n"),
    CR("\r"),
    CRLF("\r\n"),
}
