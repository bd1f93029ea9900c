// Stand-in for a second phone maker's infrared back-end (emitter type 2 of IrController), which no
// registry serves. It behaves like PrimaryIrEmitter and writes to the same record of the last
// transmission (PrimaryIrEmitter.lastFrequency / lastPattern / sendCount).
package com.dalveria.ir.device;

public final class SecondaryIrEmitter extends PrimaryIrEmitter {
}
