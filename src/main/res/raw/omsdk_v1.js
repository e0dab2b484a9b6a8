// Placeholder for the IAB Open Measurement service script (the measurement service is not had here):
// it only marks the page as measured.
window.omidSessionInterface = window.omidSessionInterface || { standIn: true };
