package metadata

interface DecoderFactory
