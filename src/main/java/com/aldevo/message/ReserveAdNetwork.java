package com.aldevo.message;

/** A network slot with no SDK behind it in this app; nothing creates it. */
public final class ReserveAdNetwork extends AdNetwork {
}
