package di2

import t0.r1_2

object RecognitionInteractorHolder {
    val recognitionInteractorLazy = r1_2 {
        DefaultValue()
    }
}
