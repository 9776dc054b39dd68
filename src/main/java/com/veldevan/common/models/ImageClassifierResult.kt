/*
 * Pairs one of nine classifier labels with its score as a float, and as a data class compares by
 * both values.
 */
package com.veldevan.common.models

data class ImageClassifierResult(
    val label: ImageClassifierLabel,
    val percentage: Float
) {
    enum class ImageClassifierLabel {
        NegativeVehicle,
        Back,
        BackLeft,
        BackRight,
        Front,
        FrontLeft,
        FrontRight,
        Left,
        Right
    }
}
